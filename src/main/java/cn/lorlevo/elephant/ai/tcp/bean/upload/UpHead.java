/*
 * Empty base type that lets UpMessage hold any of the request heads in one field.
 */
package cn.lorlevo.elephant.ai.tcp.bean.upload;

public class UpHead {
    public UpHead() {
    }
}
