/*
 * Ranking type, unknown by default, plus a period bitmask: 0x01 daily, 0x02 weekly.
 */
package co.weldania.core.types;

public final class RankingInfo {

    public enum RankingType {
        giver,
        charming,
        unknown,
    }

    public RankingType type = RankingType.unknown;
    public int periodMask = 0x00;
}
