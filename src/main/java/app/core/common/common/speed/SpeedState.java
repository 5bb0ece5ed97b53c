/*
 * Mutable record of one measurement step: the state set by setCourse and read by getType, a queued
 * pendingState that stays STATE_NONE until setPendingState is called, and the figure stored by
 * setSpeed and read by getValue.
 */
package app.core.common.common.speed;

public class SpeedState {
 public static final int STATE_NONE=-1;
 public static final int STATE_0=0;
  public static final int STATE_1=1;
  public static final int STATE_2=2;
  public static final int STATE_3=3;
  public static final int STATE_4=4;
  public static final int STATE_5=5;
  public static final int STATE_6=6;
  public static final int STATE_7=7;
 public int currentState;
 public int pendingState=STATE_NONE;
 /**
  * The figure that goes with currentState: a speed in KiB/s, or a latency in ms for STATE_3.
  */
 public int speed;
 
 public int getType() {
  return currentState;
 }
 public void setPendingState(int pendingState) {
  this.pendingState = pendingState;
 }
 public int getPendingState() {
  return pendingState;
 }
 public void setCourse(int currentState) {
  this.currentState = currentState;
 }
 public void setSpeed(int speed) {
  this.speed = speed;
 }
 public int getValue() {
  return speed;
 }
}
