/*
 * Stand-in for the framework's dictionary container (INBridge.containerDictionary), written from
 * the app's calls. A dictionary is a Java properties file read as UTF-8 from the app class's
 * class path: the resource is the given path plus the given suffix, or plus ".properties" when
 * the suffix is empty (e.g. com/zendelio/language/base_EN.properties). Each line is
 * "text as written in the app=translated text". The real framework is not available here.
 */
package com.inceptium.bridge;

import com.inceptium.util.lang.INLanguageType;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INDictionaryContainer {

    /** Per app class name, per language: key to text. */
    private final Map<String, Map<INLanguageType, Map<String, String>>> dictionaries = new LinkedHashMap<>();

    /**
     * Loads (or adds to) the dictionary of an app for one language. A missing resource leaves the
     * dictionary as it was and is logged.
     */
    public synchronized void loadDictionaryApp(Class<?> appClass, String resourcePath, INLanguageType language,
            String resourceSuffix) {
        String resource = resourcePath + (resourceSuffix == null || resourceSuffix.isEmpty() ? ".properties" : resourceSuffix);
        if (resource.startsWith("/")) {
            resource = resource.substring(1);
        }
        ClassLoader loader = appClass.getClassLoader() != null ? appClass.getClassLoader() : ClassLoader.getSystemClassLoader();
        Map<String, String> dictionary = dictionaries
                .computeIfAbsent(appClass.getCanonicalName(), k -> new HashMap<>())
                .computeIfAbsent(language, k -> new HashMap<>());
        try (InputStream in = loader.getResourceAsStream(resource)) {
            if (in == null) {
                Logger.getLogger(INDictionaryContainer.class.getName()).log(Level.INFO,
                        "No dictionary resource {0} for {1}", new Object[]{resource, language});
                return;
            }
            Properties properties = new Properties();
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
            for (String key : properties.stringPropertyNames()) {
                dictionary.put(key, properties.getProperty(key));
            }
        } catch (IOException e) {
            Logger.getLogger(INDictionaryContainer.class.getName()).log(Level.SEVERE, "Cannot read " + resource, e);
        }
    }

    /**
     * The text of the key in that language: from the dictionary of the given app class, or, when
     * appClass is null or has none, from any app's dictionary; the key itself when none has it.
     */
    public synchronized String translate(Class<?> appClass, INLanguageType language, String key) {
        if (key == null) {
            return null;
        }
        if (appClass != null) {
            Map<INLanguageType, Map<String, String>> byLanguage = dictionaries.get(appClass.getCanonicalName());
            if (byLanguage != null && byLanguage.get(language) != null && byLanguage.get(language).containsKey(key)) {
                return byLanguage.get(language).get(key);
            }
        }
        for (Map<INLanguageType, Map<String, String>> byLanguage : dictionaries.values()) {
            Map<String, String> dictionary = byLanguage.get(language);
            if (dictionary != null && dictionary.containsKey(key)) {
                return dictionary.get(key);
            }
        }
        return key;
    }
}
