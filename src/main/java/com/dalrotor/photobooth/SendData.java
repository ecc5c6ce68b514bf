/*
 * Empty class with no fields or methods.
 */
package com.dalrotor.photobooth;

public class SendData {
}
