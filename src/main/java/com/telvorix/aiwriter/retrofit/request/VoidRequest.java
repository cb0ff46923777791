/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.telvorix.aiwriter.retrofit.request;

public class VoidRequest {
}
