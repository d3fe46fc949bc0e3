package json

/** The name that a DTO's field takes in JSON: Gson's own annotation under the name the models use. */
typealias JsonName = com.google.gson.annotations.SerializedName
