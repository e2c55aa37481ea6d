/*
 * Turns a task's optional TaskAutoProps list into a code-to-name map, callable from Java through
 * TaskGetPoKt.
 */
@file:JvmName("TaskGetPoKt")

package com.syrafen.coldchainpad.model.po

import java.util.ArrayList
import java.util.HashMap

fun convertTaskAutoPropsToHashMap(taskAutoProp: ArrayList<TaskAutoProps>?): HashMap<String, String> {
    val hashMap = HashMap<String, String>()
    // A null list yields an empty map; for a duplicate code, the later entry's name replaces the
    // earlier one.
    taskAutoProp?.forEach { prop ->
        hashMap[prop.code] = prop.name
    }
    return hashMap
}
