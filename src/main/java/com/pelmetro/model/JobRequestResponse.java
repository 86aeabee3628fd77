/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelmetro.model;

public class JobRequestResponse {
}
