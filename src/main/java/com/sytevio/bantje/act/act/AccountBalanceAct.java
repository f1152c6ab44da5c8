/*
 * Activity with no members of its own; AppCompatActivity supplies all behaviour.
 */
package com.sytevio.bantje.act.act;

import android.support.v7.app.AppCompatActivity;

public class AccountBalanceAct extends AppCompatActivity {
}
