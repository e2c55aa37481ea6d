/*
 * Decodes one reply from the rig as UTF-8 JSON into a CommonData that also keeps the exact bytes
 * received. The cmd and msgId fields are read when present, and params are flattened to plain
 * strings by toParams and asText. The result always holds only String values, so callers can cast
 * params by the frame's cmd without meeting nested JSON types.
 */
package com.syrafen.coldchainpad.buzz.buzdelegate.parser;

import com.bugull.okstream.iocore.IParser;
import com.bugull.okstream.pojo.SerialData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrafen.coldchainpad.buzz.buzdelegate.bean.CommonData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a reply frame of the passive protocol (the JSON that CommonData writes) back into a
 * CommonData: params become a String, an ArrayList<String> or a HashMap<String, String>.
 */
public class PassiveParser implements IParser {

    @Override
    public SerialData parse(byte[] data) {
        // The whole reply must be a JSON object; any other top-level value makes getAsJsonObject
        // throw.
        JsonObject frame = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
        // A missing or null cmd gives null, and a missing or null msgId gives 0, as in a reply
        // like {"cmd":"info","params":{...}}.
        String cmd = frame.has("cmd") && !frame.get("cmd").isJsonNull() ? frame.get("cmd").getAsString() : null;
        int msgId = frame.has("msgId") && !frame.get("msgId").isJsonNull() ? frame.get("msgId").getAsInt() : 0;
        return new CommonData<>(data, cmd, msgId, toParams(frame.get("params")));
    }

    /**
     * An absent or null params gives null, an array gives a list, an object gives a map and any
     * primitive gives its text.
     */
    private static Object toParams(JsonElement params) {
        if (params == null || params.isJsonNull()) {
            return null;
        }
        if (params.isJsonArray()) {
            ArrayList<String> list = new ArrayList<>();
            for (JsonElement item : params.getAsJsonArray()) {
                list.add(asText(item));
            }
            return list;
        }
        if (params.isJsonObject()) {
            HashMap<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : params.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), asText(entry.getValue()));
            }
            return map;
        }
        return params.getAsString();
    }

    /**
     * A JSON null item stays null and a primitive becomes its text, so the number 5 gives "5". A
     * nested array or object is kept as its JSON text, so {"a":{"b":1}} maps "a" to {"b":1} as a
     * string.
     */
    private static String asText(JsonElement element) {
        if (element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
