package com.obtenix.yangche.net.network;

import org.json.JSONException;
import org.json.JSONObject;

public interface PojoInterface {

    /**
     * Converts the fields of this object to JSON.
     * @return the JSON representation
     */
    public JSONObject encode();

    public void decode(JSONObject jsonObject) throws JSONException;
}
