// Stand-in for the AdColony SDK (com.adcolony.sdk): the zone of a request not filled (the app reads nothing of it).
package com.adcolony.sdk;

public class AdColonyZone {
}
