package com.obmenia.simple.mp.compose

import android.app.Application

class MyApplication : Application()
