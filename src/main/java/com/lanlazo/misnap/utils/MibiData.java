package com.lanlazo.misnap.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects MIBI data as key:value pairs in a JSON object.
 */
public class MibiData {
    /**
     * Holds every field set on this instance; later puts with the same key replace earlier ones.
     */
    JSONObject data = new JSONObject();

    public String toJsonString() {
        return data.toString();
    }

    /**
     * A null value removes the key under org.json put semantics rather than storing a JSON null.
     */
    public MibiData putField(String key, String value) throws JSONException {
        data.put(key, value);
        return this;
    }

    /**
     * setChangedParameters adds the given JSON as "Changed Parameters" in the mibidata.
     *
     * @param changedParameters JSON object text
     * @return MibiData
     * @throws JSONException if the text is not a valid JSON object
     */
    public MibiData setChangedParameters(String changedParameters) throws JSONException {
        // The text is parsed first, so invalid JSON throws before any existing "Changed
        // Parameters" entry is replaced.
        JSONObject json = new JSONObject(changedParameters);
        data.put("Changed Parameters", json);
        return this;
    }

    /**
     * setParameters adds the given JSON as "Parameters" in the mibidata.
     *
     * @param parameters JSON object text
     * @return MibiData
     * @throws JSONException if the text is not a valid JSON object
     */
    public MibiData setParameters(String parameters) throws JSONException {
        JSONObject json = new JSONObject(parameters);
        data.put("Parameters", json);
        return this;
    }

    /**
     * Sets the UXP information.
     *
     * @param jsonArray JSON array containing the data in JSON format
     * @return MibiData
     * @throws JSONException
     */
    public MibiData setUxp(JSONArray jsonArray) throws JSONException {
        data.put("UXP", jsonArray);
        return this;
    }

    /**
     * Does nothing when no "Parameters" object exists, which happens until setParameters has been
     * called.
     */
    public MibiData removeParameter(String parameterName) {
        try {
            data.getJSONObject("Parameters").remove(parameterName);
        } catch (JSONException e) {
            // no "Parameters" object present; nothing to remove
        }
        return this;
    }

    /**
     * Same output as toJsonString, so logging an instance yields the serialized JSON.
     */
    @Override
    public String toString() {
        return data.toString();
    }
}
