package com.obbedex.services.external.hex;

import org.json.JSONObject;

public interface SensorSuperProperties {
    JSONObject getDynamicSuperProperties();
}
