/*
 * Holds one named MediaFormat option and turns the computer's option text into a list of them.
 * parse splits the text on commas and hands each trimmed piece to parseOption, which splits key
 * from value at the first '=', takes an optional type after the first ':' in the key, and converts
 * the value to the matching boxed type.
 */
package com.jx.ksscreenx.media.videoRec.component;

import java.util.ArrayList;
import java.util.List;

/**
 * One MediaFormat option sent by the computer. The value is an Integer, Long, Float or String, as
 * ScreenEncoder.setCodecOption sets it.
 */
public class CodecOption {
    private final String key;
    private final Object value;

    public CodecOption(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Parses comma-separated options of the form key[:type]=value, where type is int (the
     * default), long, float or string. For example "profile=1,bitrate-mode:long=2" gives an
     * Integer 1 and a Long 2. Returns null for a null or empty text and for any option it rejects
     * (no '=', an empty key, an unknown type or a number that does not parse), so one bad option
     * rejects the whole text.
     */
    public static List<CodecOption> parse(String codecOptions) {
        if (codecOptions == null || codecOptions.trim().isEmpty()) {
            return null;
        }
        List<CodecOption> result = new ArrayList<>();
        // String.split drops trailing empty pieces, so "a=1," yields one option, while an empty
        // piece in the middle, as in "a=1,,b=2", has no '=' and rejects the whole text.
        for (String item : codecOptions.split(",")) {
            CodecOption option = parseOption(item.trim());
            if (option == null) {
                return null;
            }
            result.add(option);
        }
        return result;
    }

    private static CodecOption parseOption(String option) {
        int equalSignIndex = option.indexOf('=');
        // An index of -1 means there is no '=' and an index of 0 means nothing comes before it;
        // both reject the option.
        if (equalSignIndex <= 0) {
            return null;
        }
        // Only the first '=' splits, so a string value may itself hold '=': "name:string=a=b"
        // gives the value "a=b".
        String keyAndType = option.substring(0, equalSignIndex);
        String valueString = option.substring(equalSignIndex + 1);
        String key;
        String type;
        int colonIndex = keyAndType.indexOf(':');
        if (colonIndex != -1) {
            // Only the first ':' splits, so "k:x:y=1" has the type "x:y", which the switch
            // rejects.
            key = keyAndType.substring(0, colonIndex).trim();
            type = keyAndType.substring(colonIndex + 1).trim();
        } else {
            key = keyAndType.trim();
            type = "int";
        }
        if (key.isEmpty()) {
            return null;
        }
        try {
            switch (type) {
                case "int":
                    return new CodecOption(key, Integer.parseInt(valueString.trim()));
                case "long":
                    return new CodecOption(key, Long.parseLong(valueString.trim()));
                case "float":
                    return new CodecOption(key, Float.parseFloat(valueString.trim()));
                case "string":
                    // The string value is not trimmed, so its spaces are kept, unlike the numeric
                    // cases.
                    return new CodecOption(key, valueString);
                default:
                    return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
