package com.priralio.fido.network.vo.response;

/**
 * Adds no fields, so Gson fills only the inherited statusCode and description.
 */
public final class ResRegistration extends Response {
}
