/*
 * Resource IDs of the two raw resources, receive_voice and send_voice.
 */
package cn.lorlevo.elephant.ai;

public final class R$raw {
    public static int receive_voice=0x7f110003;
    public static int send_voice=0x7f110004;
    private R$raw() {}
}
