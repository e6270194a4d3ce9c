/*
 * The request methods a task can use; HttpRequestTask sends name() as the method.
 */
package com.dorbetor.http;

public enum HttpMethod
{
  GET("GET"),
  POST("POST");

  private HttpMethod(String value)
  {
  }
}
