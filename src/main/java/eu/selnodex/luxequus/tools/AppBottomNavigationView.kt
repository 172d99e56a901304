package eu.selnodex.luxequus.tools

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The main screen's bottom menu (menuNavegacion in activity_inicio).
 */
class AppBottomNavigationView(context: Context, attrs: AttributeSet) : BottomNavigationView(context, attrs)
