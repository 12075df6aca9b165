/*
 * Holds reflected generic types so fastjson can deserialize a string-to-double map and a string
 * list with their type arguments intact.
 */
package com.bilibili.gripper.container.neuron;

import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

class NeuronJsonTypes {

    static Type CONFIG_RATE_MAP_TYPE = new TypeReference<Map<String, Double>>() {
    }.getType();

    static Type HIGH_EVENT_TYPE = new TypeReference<List<String>>() {
    }.getType();

}
