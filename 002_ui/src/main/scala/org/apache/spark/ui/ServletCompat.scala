/*
 * Gives code in the ui package one shared name for the javax servlet request type.
 */
package org.apache.spark.ui

private[ui] object ServletCompat {

  /**
   * A pure alias, so values are javax HttpServletRequest instances.
   */
  type HttpServletRequest = javax.servlet.http.HttpServletRequest

}
