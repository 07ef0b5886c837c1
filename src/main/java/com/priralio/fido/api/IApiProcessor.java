/*
 * Contract for an API step that runs and returns its typed result.
 */
package com.priralio.fido.api;

interface IApiProcessor<T> {
    T process();
}
