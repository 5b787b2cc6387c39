/*
 * Base activity that loads the shared activity_base layout, sets its toolbar as the action bar and
 * wires a search action into the options menu. onCreate sets the content view before calling init,
 * so init can find the toolbar; onCreateOptionsMenu then inflates home_menu and attaches the
 * activity's searchable configuration to its SearchView.
 */
package com.jalrezo.josaclass.common

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.jalrezo.josaclass.R

open class BaseActivity : AppCompatActivity() {
    var toolbar: Toolbar? = null
    private var tv_title: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // Runs after setContentView so findViewById can reach views in activity_base, including
        // when a subclass overrides init.
        init()
    }

    open fun init() {
        toolbar = findViewById(R.id.toolbar)

        // Makes the toolbar host the options menu that onCreateOptionsMenu inflates.
        setSupportActionBar(toolbar)

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.home_menu, menu)

        val searchItem: MenuItem? = menu?.findItem(R.id.search)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        (searchItem?.actionView as SearchView).apply {
            // Links the SearchView to the searchable configuration registered for this activity's
            // component.
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
        }

        searchItem?.apply {
            (actionView as SearchView).setOnQueryTextListener(object: SearchView.OnQueryTextListener {
                // Returning true tells SearchView the submit was handled, so its default action of
                // launching the search intent does not run.
                override fun onQueryTextSubmit(query: String?): Boolean = if (TextUtils.isEmpty(query)) {

                    true
                } else {

                    true
                }

                override fun onQueryTextChange(newText: String?): Boolean = true
            })
        }
        return super.onCreateOptionsMenu(menu)

    }




}
