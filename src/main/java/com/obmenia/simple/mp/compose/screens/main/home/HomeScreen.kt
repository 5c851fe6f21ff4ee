/*
 * Shows the songs tab. Without the read permission, only a request button appears. Otherwise it
 * loads the library through MainVM if none is loaded, feeds each new library to HomeScreenVM for
 * sorting, and lists the flow for the chosen order under a row of order chips. A store prompt
 * above the chips opens StoreActivity and hides itself. No list appears until the sorted lists are
 * first filled.
 */
package com.obmenia.simple.mp.compose.screens.main.home

import android.content.Intent
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.albums.album.SongItemContent
import com.google.accompanist.permissions.PermissionState
import com.belvinex.shared.subscribe.StoreActivity
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.lvxingetch.somusic.R
import com.obmenia.simple.mp.compose.activities.main.MainVM
import com.obmenia.simple.mp.compose.data.variables.SCREEN_PADDING
import com.obmenia.simple.mp.compose.data.variables.SMALL_SPACING

/**
 * Labels for each order. getValue throws for a name that is missing here, so every name in
 * HomeScreenVM.sorts needs an entry.
 */
private val SORT_LABELS = mapOf(
    "recent" to R.string.SortRecent, "oldest" to R.string.SortOldest,
    "ascendent" to R.string.SortAscendent, "descendent" to R.string.SortDescendent
)

/**
 * The songs tab: the library in the chosen "HomeSort" order; a tap plays the song with the list
 * as queue. Without the permission it asks for it.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun HomeScreen(mainVM: MainVM, songsPermission: PermissionState, homeScreenVM: HomeScreenVM = viewModel()) {
    if (!songsPermission.status.isGranted) {
        Column(
            modifier = Modifier.fillMaxSize().padding(SCREEN_PADDING),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(stringResource(R.string.PermissionNeeded))
            Button(onClick = { songsPermission.launchPermissionRequest() }) { Text(stringResource(R.string.GrantPermission)) }
        }
        // The early return keeps the effects below, including the library load, from running
        // before the permission is granted.
        return
    }
    val songsData by mainVM.songsState.collectAsState()
    // Keyed on Unit, this runs once while the screen stays composed, and it starts a load only
    // when songsState is still null.
    LaunchedEffect(Unit) { if (mainVM.songsState.value == null) mainVM.loadSongs() }
    // Keyed on songsData, so each new library is sorted again.
    LaunchedEffect(songsData) { songsData?.let { homeScreenVM.updateSongs(it.songs) } }
    val sort by homeScreenVM.sort.collectAsState()
    // sortedSongs reads sort.value directly. Collecting sort above is what recomposes this line,
    // so a new order picks up its flow.
    val songs by homeScreenVM.sortedSongs().collectAsState()
    val storePromptVisible by homeScreenVM.storePromptVisible.collectAsState()
    val context = LocalContext.current

    Column(modifier = Modifier.fillMaxSize()) {
        if (storePromptVisible) {
            // BranchingAction kind 3 (context, homeScreenVM) once BranchingAction joins the build:
            // the store opens and the prompt goes.
            TextButton(onClick = {
                context.startActivity(Intent(context, StoreActivity::class.java))
                homeScreenVM.setStorePromptVisible(false)
            }, modifier = Modifier.padding(horizontal = SCREEN_PADDING)) { Text(stringResource(R.string.belvinex_premium_title)) }
        }
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = SCREEN_PADDING),
            horizontalArrangement = Arrangement.spacedBy(SMALL_SPACING)
        ) {
            homeScreenVM.sorts.forEach { (name, _) ->
                FilterChip(
                    selected = name == sort,
                    onClick = { homeScreenVM.updateSort(name) },
                    label = { Text(stringResource(SORT_LABELS.getValue(name))) }
                )
            }
        }
        // Null means the sorted lists were never filled; in that case only the chips show.
        val list = songs ?: return@Column
        if (list.isEmpty()) {
            Text(stringResource(R.string.NoSongs), modifier = Modifier.padding(SCREEN_PADDING))
        } else {
            LazyColumn {
                // Song ids serve as keys, so they must be unique within the list.
                items(list.size, key = { list[it].id }) { SongItemContent(0, list, mainVM, list)(this, it) }
            }
        }
    }
}
