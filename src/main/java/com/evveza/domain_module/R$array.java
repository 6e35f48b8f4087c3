/*
 * Contains no constants, and the private constructor prevents any instance of this final class.
 */
package com.evveza.domain_module;

public final class R$array {
  private R$array() {}
}
