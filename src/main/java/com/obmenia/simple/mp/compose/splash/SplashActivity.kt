package com.obmenia.simple.mp.compose.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.obmenia.simple.mp.compose.activities.main.MainActivity

class SplashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openNextScreen()
    }

    fun openNextScreen() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
