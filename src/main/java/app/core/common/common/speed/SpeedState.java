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
 /**
  * Starts at 0, which equals STATE_0, while pendingState starts at STATE_NONE.
  */
 public int currentState;
 public int pendingState=STATE_NONE;
 
 public int getCurrentState() {
  return currentState;
 }
 public void setPendingState(int pendingState) {
  this.pendingState = pendingState;
 }
 public int getPendingState() {
  return pendingState;
 }
 public void setCurrentState(int currentState) {
  this.currentState = currentState;
 }
}
