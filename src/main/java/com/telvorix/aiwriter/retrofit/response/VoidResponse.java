/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.telvorix.aiwriter.retrofit.response;

public class VoidResponse {
}
