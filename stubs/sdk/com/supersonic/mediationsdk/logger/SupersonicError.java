// Stand-in for the Supersonic mediation SDK (com.supersonic): the error type of the offerwall listener
// (the stand-in reports none).
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
}
