// Plain stand-in for the ad service's request (no ad service is built here).
package com.google.ads;

public class AdRequest {
}
