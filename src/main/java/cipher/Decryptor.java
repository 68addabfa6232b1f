package cipher;

/**
 * Encodes and decodes a request's text with a scheme the server shares.
 */
public interface Decryptor {
    String decrypt(String str);

    String encrypt(String str);
}
