package net.lorralin;

/**
 * Transport security type.
 */
public enum NegotiationType {
  /**
   * The two transport security modes; PLAINTEXT means no encryption.
   */
  TLS,

  PLAINTEXT,
}
