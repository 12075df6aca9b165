package com.bilibili.lib.neuron.internal.model

/**
 * One tracked event, as it is reported: its table (log id), category, id, fields, page type and
 * time (ms).
 */
class NeuronEvent(
    val mLogId: String,
    val mEventCategory: Int,
    val mEventId: String,
    val mExtend: Map<String, String?>,
    val mPageType: Int,
    val mCtime: Long = System.currentTimeMillis(),
)
