/*
 * Resource ID of the one XML resource, data_extraction_rules, at 0x7f160001.
 */
package cn.lorlevo.elephant.ai;

public final class R$xml {
    public static int data_extraction_rules=0x7f160001;
    private R$xml() {}
}
