/*
 * Holds per-sample byte counts and durations in two parallel lists and derives speeds from them in
 * KiB per second, treating durations as milliseconds. reset must run before any calc method,
 * because it creates the two lists, which start out null.
 */
package app.core.common.common.speed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkSpeedInfo {
 
    public volatile long speed=0;
    public volatile long avgSpeed=0;
    public long hadFinishedBytes=0;
    public long lastTime;
    public long elapsedTime;
 @Override
  public String toString() {
   return "NetworkSpeedInfo{speed=" + speed + ", avgSpeed=" + avgSpeed + ", hadFinishedBytes=" + hadFinishedBytes
     + ", tmpDurList=" + tmpDurList + ", tmpBytesList=" + tmpBytesList + "}";
  }
public List<Long> tmpDurList;
public List<Long> tmpBytesList;
public void reset() {
 speed=0;
 avgSpeed=0;
 hadFinishedBytes=0;
 tmpDurList=new ArrayList<Long>();
 tmpBytesList=new ArrayList<Long>();
  
}
/**
 * Keeps sample speeds strictly between stdSpeed and 1.4 times it and returns the largest; stdSpeed
 * 1000 with samples 900, 1200 and 1500 gives 1200, and if none are kept stdSpeed is returned.
 */
public long calcAvgSpeed() {
 long stdSpeed=calcSpeed();
 if(stdSpeed==-1)
  return -1;
 List<Long> tmpList=new ArrayList<Long>();
 for(int i=0;i<tmpDurList.size();i++) {
  long dur=tmpDurList.get(i);
  long bytes=tmpBytesList.get(i);
  if(dur>0) {
   long speed=bytes*1000/(dur*1024);
   if(speed>stdSpeed&&speed<stdSpeed*1.4)
   tmpList.add(speed);
  }
 }
 Collections.sort(tmpList);
 int speedIndex=tmpList.size()>0?tmpList.size()-1:0;
 return tmpList.size()>0?tmpList.get(speedIndex):stdSpeed;
}
public long getCurrentSpeed() {
 return speed;
}
public long getAverageSpeed() {
 return avgSpeed;
}
/**
 * Uses the same filter as calcAvgSpeed but returns the tenth-largest kept speed only when more
 * than ten are kept (12 kept, sorted ascending, gives index 2); otherwise it returns stdSpeed.
 */
public  long  calcSpeedTop10() {
 long stdSpeed=calcSpeed();
 if(stdSpeed==-1)
  return -1;
 List<Long> tmpList=new ArrayList<Long>();
 for(int i=0;i<tmpDurList.size();i++) {
  long dur=tmpDurList.get(i);
  long bytes=tmpBytesList.get(i);
  if(dur>0) {
   long speed=bytes*1000/(dur*1024);
   if(speed>stdSpeed&&speed<stdSpeed*1.4)
   tmpList.add(speed);
  }
 }
 Collections.sort(tmpList);
 long ret=stdSpeed;
  int speedIndex=tmpList.size()>10?tmpList.size()-10:0;
  if(speedIndex>0) {
   ret=tmpList.get(speedIndex);
  }else {
   int size=tmpList.size();
   if(size>1)
   tmpList.get(0);
  }
 return ret;
}
/**
 * Skips the first third of the samples (9 samples use indexes 3 to 8) and returns -1 when the
 * remaining durations sum to zero; 3,000,000 bytes over 2000 ms give 3,000,000,000 / 2,048,000 =
 * 1464.
 */
public long calcSpeed() {
 long totalBytes=0;
 long dur=0;
 for(int i=tmpBytesList.size()/3;i<tmpBytesList.size();i++) {
  totalBytes+=tmpBytesList.get(i);
 }
 for(int i=tmpBytesList.size()/3;i<tmpDurList.size();i++) {
  dur+=tmpDurList.get(i);
 }
 if(dur==0)
  return -1;
 return totalBytes*1000/(dur*1024);
}
}
