package com.sytevio.bantje.act.msg;

import android.support.v7.app.AppCompatActivity;

public class msgcvnac extends AppCompatActivity {
}
