package com.obmenia.simple.mp.compose.activities.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class MainVM(application: Application) : AndroidViewModel(application)
