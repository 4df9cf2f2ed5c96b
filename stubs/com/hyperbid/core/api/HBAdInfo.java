// Stand-in for the Hyperbid SDK's HBAdInfo: facts about a shown ad, none of which are read here.
package com.hyperbid.core.api;

public class HBAdInfo {
}
