/*
 * Shared constants for header names, HTTP method names, HTTP status codes and a business status
 * code; they are declarations only, with no logic or state.
 */
package com.bilibili.lib.rpc.track

// grpc
const val HEADER_GRPC_STATUS = "grpc-status"

const val HEADER_GRPC_MESSAGE = "grpc-message"

/**
 * Under the gRPC metadata convention, header names ending in -bin carry binary values encoded in
 * base64.
 */
const val HEADER_GRPC_STATUS_DETAILS = "grpc-status-details-bin"

const val HEADER_VIA = "Via"

const val HEADER_IDC = "IDC"

const val HEADER_XCACHE = "X-Cache"

const val HEADER_XCACHE_WEBCDN = "X-Cache-Webcdn"

const val HEADER_MID = "x-bili-mid"

const val HEADER_TICKET = "x-bili-ticket"

const val HEADER_CONTENT_ENCODING = "content-encoding"

const val HEADER_TRACEID = "BILI-TRACE-ID"

const val HEADER_XTRACE_ID = "x-bili-trace-id"

const val HEADER_BIZ_CODE = "Bili-Status-Code"

const val HEADER_AURORA_ZONE = "x-bili-aurora-zone"

const val HEADER_AURORA_EID = "x-bili-aurora-eid"

const val HEADER_AURORA_PATH_ROUTE = "x-bili-aurora-path-route"

const val HEADER_RETRY_AFTER = "x-bili-retry-after"

/**
 * Follows the protobuf Any type URL form: the type.googleapis.com prefix, then a fully qualified
 * message name.
 */
const val TYPE_URL_BUSINESS_STATUS = "type.googleapis.com/bilibili.rpc.Status"

// method
const val METHOD_GET = "GET"

const val METHOD_POST = "POST"

const val METHOD_PUT = "PUT"

const val METHOD_DELETE = "DELETE"

const val METHOD_PATCH = "PATCH"

// HTTP Status
const val HTTP_PROTOCOL_INVALID = ""

const val HTTP_CODE_INVALID = -1

const val HTTP_CODE_OK = 200

/**
 * 503, 502 and 429 are the standard HTTP codes for service unavailable, bad gateway and too many
 * requests.
 */
const val HTTP_CODE_HTTP_SERVICE_UNAVAILABLE = 503

const val HTTP_CODE_HTTP_BAD_GATEWAY = 502

const val HTTP_CODE_TOO_MANY_REQUESTS = 429


// Business Status
const val BIZ_CODE_OK = 0
