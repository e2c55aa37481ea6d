/*
 * Turns a string map into result props after logging the map.
 */
package com.syrafen.coldchainpad.model.vo

import com.orhanobut.logger.Logger

fun convertMapToProps(maps: HashMap<String, String>): ArrayList<DtuResultUpProps> {
    val list = ArrayList<DtuResultUpProps>()
    Logger.d(maps)
    maps.entries.forEach { entry ->
        val value = entry.value

        if (value != null) {
            // Each key fills both code and name.
            list.add(DtuResultUpProps(entry.key, value,  entry.key))
        }
    }
    return list

}
