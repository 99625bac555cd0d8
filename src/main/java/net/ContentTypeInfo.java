package net;

/**
 * Pairs a server response string with a flag telling whether its content type is JSON.
 */
public final class ContentTypeInfo {
    public final String body;
    public final boolean isJson;

    public ContentTypeInfo(String body, String contentType) {
        this.body = body;
        // Prefix match, so parameters such as "; charset=utf-8" still count as JSON. The match is
        // case-sensitive, and a null content type gives false.
        isJson = contentType != null && contentType.startsWith("application/json");
    }
}
