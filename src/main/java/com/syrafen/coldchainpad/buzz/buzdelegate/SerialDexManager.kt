/*
 * Copies a jar named after the DTU into the cache directory, loads it with a DexClassLoader and
 * creates SerialDexDelegateImpl from it as an ISerialDexDelegate. A successful load is cached by
 * DTU name, so later calls reuse it without copying again. A failed load returns null and is not
 * cached, so the next call retries.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate

import android.content.Context
import com.syrafen.coldchainpad.utils.FileUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import dalvik.system.DexClassLoader
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SerialDexManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * The loader and class stay referenced alongside the delegate instance.
     */
    private val dexDelegates = HashMap<String, Triple<DexClassLoader, Class<*>, ISerialDexDelegate>>()
    private val CLASS_FULL_NAME = "com.syrafen.coldchainpad.buzz.buzdelegate.SerialDexDelegateImpl"

    private fun findDex(dtuName: String?): ISerialDexDelegate? {
        if (dtuName == null) {
            return null
        }
        if (dexDelegates[dtuName] != null) {
            return dexDelegates[dtuName]?.third
        }
        val cacheDir = FileUtils.getCacheDir(context)
        // For dtuName "abc" this gives <cacheDir>/abc.jar.
        val jarPath = cacheDir.absolutePath + File.separator + dtuName + ".jar"
        val file = File(jarPath)
        // Copy the bundled jar for this DTU into the cache dir, replacing any old copy
        try {
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            FileUtils.copyFiles(context, "$dtuName.jar", file)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The app's class loader is the parent, so ISerialDexDelegate can resolve to the app's own
        // interface for the cast below.
        val loader = DexClassLoader(jarPath, cacheDir.absolutePath, null, context.classLoader)
        return try {
            val delegateClass = loader.loadClass(CLASS_FULL_NAME)
            // This needs a no-argument constructor; a class that does not implement the interface
            // throws here and is caught.
            val delegate = delegateClass.newInstance() as ISerialDexDelegate
            dexDelegates[dtuName] = Triple(loader, delegateClass, delegate)
            delegate
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun provideSerialDexImpl(dtuName: String?): ISerialDexDelegate? {
        return findDex(dtuName)
    }
}
