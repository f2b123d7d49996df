/*
 * Three dispatch mode constants with no fields or behaviour of their own.
 */
package unnamed;

public enum DispatchMode {

  IMMEDIATE,

  BOUNDARY,

  END
 }
