// Stand-in for IronSource's error type (not served), as its listener callbacks name it.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
