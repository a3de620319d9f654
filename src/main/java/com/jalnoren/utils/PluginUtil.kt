package com.jalnoren.utils

import com.jalnoren.base.AppModule

/**
 * The app's plug-in registry: modules by their module name.
 */
object PluginUtil {

    private val modules = LinkedHashMap<String, AppModule<*>>()

    fun register(module: AppModule<*>) {
        modules[module.moduleName] = module
    }

    fun getModules(): List<AppModule<*>> = ArrayList(modules.values)

    /**
     * What the module registered under this name hands out, or null when there is none.
     */
    fun getPlugin(name: String): Any? = modules[name]?.moduleImpl
}
