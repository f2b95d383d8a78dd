/*
 * Reads theme values from preferences through a ThemeRepository and pushes them to callbacks
 * registered per theme option. resume and reload refetch the theme name, look up a value for every
 * registered option, store it in themeValues and fire that option's callbacks with it. reload
 * forces every option to fire. pause and remove set isPaused, which blocks callbacks only after
 * the first resume has completed. Callbacks attached after a resume receive nothing until the next
 * resume or reload.
 */
package com.sms.messenger.Components.Theme

import android.content.Context
import android.graphics.Color

import com.sms.messenger.Utils.PrefWrapper

class ThemeComponent(var context: Context) {

    var forceCallbacks: Boolean = false
    /**
     * Set at the end of the first resume. Before that, fireCallbacks ignores isPaused and
     * unchanged values may be skipped.
     */
    var alreadyInitialized: Boolean = false
    val prefs = PrefWrapper(context)
    val repository = ThemeRepository(prefs)
    val themeValues = HashMap<String, String>()                                          //Store values before compare
    val callbacks = HashMap<String, ArrayList<(Any) -> Unit>>()                          //Callbacks per theme option, called with the option value
    var isPaused = true

    fun attachCallback(themeOption:String, callback: (Any) -> Unit = {}){
        if(!callbacks.containsKey(themeOption))
            callbacks[themeOption] = ArrayList()
        callbacks[themeOption]!!.add(callback)
    }

    fun reload() {
        println("--RELOAD")
        forceCallbacks = true
        fetchThemeName()
        fetchVariables()
        forceCallbacks = false
    }

    fun pause() {
        println("--PAUSE")
        isPaused = true
    }

    fun resume(){
        println("--RESUME")
        isPaused = false
        forceCallbacks = false
        fetchThemeName()
        fetchVariables()
        alreadyInitialized = true
    }

    fun remove(){
        println("--REMOVE")
        isPaused = true
    }

    fun fetchThemeName() {
        // The cast throws if the stored setting is not a String.
        repository.themeName = prefs.getSetting(PrefWrapper.THEME_NAME) as String
    }

    fun isDarkMode() : Boolean {
        return repository.themeName == "DEFAULT-DARK"
    }

    fun switchDarkMode(){
        if(repository.themeName == "DEFAULT-DARK")
            prefs.saveSetting(PrefWrapper.THEME_NAME, "DEFAULT")
        else
            prefs.saveSetting(PrefWrapper.THEME_NAME, "DEFAULT-DARK")
    }

    fun fireCallbacks(optionKey: String) {
        println("-- isPaused")
        println(isPaused)
        // Paused calls are dropped only once initialized, so the first resume always delivers even
        // though isPaused starts true.
        if(isPaused && alreadyInitialized)
            return
        if(callbacks.containsKey(optionKey))
            callbacks[optionKey]!!.forEach {
                // An option with no stored value passes an empty string to its callbacks.
                val b = themeValues[optionKey] ?: ""
                it.invoke(b)
            }
    }

    fun getValue(optionKey: String) : String {
        return repository.getValue(optionKey)
    }

    fun getColor(optionKey: String) : Int {
        return Color.parseColor(repository.getValue(optionKey))
    }

    private fun fetchVariables() {
        // First collects the repository value for each registered option into a fresh map, then
        // stores and fires option by option.
        val newColors = callbacks.keys.fold (HashMap<String, String>(), this::storeValueToHashMap)
        callbacks.keys.forEach {
            storeValueAndFireCallbacks(it, newColors)
        }
    }

    private fun storeValueToHashMap(acc:HashMap<String, String>, optionKey: String) : HashMap<String, String>{
        acc[optionKey] = repository.getValue(optionKey)
        return acc
    }

    private fun storeValueAndFireCallbacks(optionKey: String, newColors:HashMap<String, String> ) {
        // During reload, every option with a fetched value is stored and fired whether or not it
        // changed.
        if (forceCallbacks && newColors.containsKey(optionKey)) {
            themeValues[optionKey] = newColors[optionKey]!!
            fireCallbacks(optionKey)
            return
        }

        if (!newColors.containsKey(optionKey))
            return

        // Skips only before the first resume completes. Example: stored "#FFFFFF" and new
        // "#FFFFFF" with alreadyInitialized false is skipped; once initialized, the same pair
        // fires again on every resume.
        if (themeValues.containsKey(optionKey) && themeValues[optionKey] == newColors[optionKey] && !alreadyInitialized)
            return

        themeValues[optionKey] = newColors[optionKey]!!
        fireCallbacks(optionKey)
    }
}
