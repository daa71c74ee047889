// Stand-in for LevelPlay's LevelPlayAdInfo class, written for this project: what the stand-in ads
// report about a loaded ad. LevelPlayStandIn.adInfo builds it from the SDK's bid floor or the
// stand-in's own input (see there); nothing in it is a server's answer.
package com.unity3d.mediation;

public class LevelPlayAdInfo {
    private final String adUnitId;
    private final Double revenue;
    private final String adNetwork;
    private final String creativeId;
    private final String precision;
    private final String country;

    LevelPlayAdInfo(String adUnitId, Double revenue, String adNetwork, String creativeId,
                    String precision, String country) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
        this.adNetwork = adNetwork;
        this.creativeId = creativeId;
        this.precision = precision;
        this.country = country;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Null when neither the SDK (bid floor) nor LevelPlayStandIn gave a value. */
    public Double getRevenue() {
        return revenue;
    }

    /** Null unless LevelPlayStandIn.setNetworkName named one for the unit. */
    public String getAdNetwork() {
        return adNetwork;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getPrecision() {
        return precision;
    }

    /** Never null; empty unless LevelPlayStandIn.setCountry set a country. */
    public String getCountry() {
        return country;
    }
}
