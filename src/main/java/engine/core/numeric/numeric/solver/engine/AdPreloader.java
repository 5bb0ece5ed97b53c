package engine.core.numeric.numeric.solver.engine;

import java.util.ArrayList;
import java.util.List;

// This file shows part of class AdPreloader: its solver method and the graph and node types.
// Members used here and declared in the rest of the class:
//   EvalResult evaluate(int start, int end, ActionCallback x);
//   EvalResult derivative(int start, int end, ActionCallback x);
//   EvalResult partial(int start, int end, ActionCallback x, ActionCallback fx);
public class AdPreloader {

    public int[] flags;

    public volatile boolean running;

    public String label;

    public int[] coefs;

    public int[] offsets;

    public int[] sizes;

    public int[] links;

    // One Newton step from x0, then secant steps scaled by the factor until maxit is passed,
    // the running flag is cleared or the steps stop getting smaller.
    public EvalResult solvingIterate(int start, int end, ActionCallback x0, ActionCallback factor, int maxit){
        EvalResult ey = evaluate(start, end, x0);
        if (ey.isError()){
            return ey;
        }
        ActionCallback ya = ActionCallback.divide(ey.value, derivative(start, end, x0).value);
        if (ya.isInvalid()){
            return new EvalResult(1).withMessage("无效的初始值");
        }
        ActionCallback m = ya;
        ActionCallback a = x0;
        ActionCallback ffb = ActionCallback.subtract(x0, m);
        ActionCallback fb = evaluate(start, end, ffb).value;
        // If the Newton correction and the residual at the new point are both below 1e-20, the
        // start already solves it and no secant pass runs.
        if (m.norm() < 1e-20 && fb.norm() < 1e-20){
            return new EvalResult(ffb);
        }
        // mm is the second correction, taken with partial at ffb against m; the secant formula
        // needs both m and mm.
        ActionCallback mm = ActionCallback.divide(fb, partial(start,end,ffb,m).value);
        if (mm.isInvalid()){
            return new EvalResult(1).withMessage("无效的初始值");
        }
        ActionCallback b = ffb;
        EvalResult fdy = new EvalResult(0);
        List<ActionCallback> ffrw = new ArrayList<>();
        double ymin = 1e200;
        int ymind = -1;
        int mm0 = 0;
        int counter = 0;
        while (counter <= maxit){

            // Clearing running from another thread ends the solve with code 2 at the start of the
            // next pass.
            if (!running){
                fdy = new EvalResult(2);
                return fdy;
            }

            // secant step from the two latest points
            ActionCallback neu1 = ActionCallback.subtract(b, ActionCallback.divide(ActionCallback.multiply(ActionCallback.subtract(b, a), mm), ActionCallback.subtract(mm, m)));
            ActionCallback neu = ActionCallback.multiply(neu1, factor);

            ActionCallback bbp = ActionCallback.subtract(b, neu);
            double absp = bbp.norm();
            ffrw.add(neu);
            // The first secant step is never ranked, so ymin and the stall count start from the
            // second pass.
            if (counter > 0){
                if (absp < ymin){
                    ymin = absp;
                    ymind = counter;
                    mm0 = 0;
                } else {
                    mm0++;
                }
                // Stops on a non-finite step or after more than 20 passes in a row without a new
                // smallest change.
                if (!neu.isFinite() || mm0 > 20){
                    // ffrw gets one entry per pass before counter grows, so index counter holds
                    // the step taken in that pass and ymind points back at the step with the
                    // smallest change.
                    ActionCallback best = ffrw.get(ymind);
                    // The best step is returned only when both its change and the last residual
                    // are below the tiny bounds; otherwise fdy comes back with a message.
                    if (ymin > 1e-20 || fb.norm() > 1e-18){
                        fdy.setMessage("某些情况下函数失效");
                        return fdy;
                    }
                    return new EvalResult(best);
                }
            }
            fb = evaluate(start, end, neu).value;
            ActionCallback mn0 = ActionCallback.divide(fb, derivative(start, end, neu).value);
            if (mn0.isInvalid()){
                // With a scale of exactly 1.0 the loop ends with error 1; with any other scale fdy
                // stays as it was.
                if (factor.scale == 1.0){
                    fdy = new EvalResult(1).withMessage("无效的迭代器，某些情况下函数失效");
                }
                break;
            }
            counter += 1;
            // Shifts the pair so the next secant step uses the two latest points and their
            // corrections.
            m = mm;
            mm = mn0;
            a = b;
            b = neu;

        }
        return fdy;
    }


    public class Graph{

        public List<Node> nodes;

        public Graph(){
            this.nodes = new ArrayList<>();
        }

        /**
         * Linear scan that returns the first node with a matching id, or null if there is none.
         */
        public Node nodeById(int sd){
            for (int i = 0; i < nodes.size(); i++){
                Node n = nodes.get(i);
                if (n.id == sd){
                    return n;
                }
            }
            return null;
        }

        public void addNode(int z, int s, int d){
            Node sn = new Node((z), s, d, new ActionCallback());
            nodes.add(sn);
        }

        public void addLeaf(int z, int s, ActionCallback x){
            // Leaves take -1 as their to value.
            Node sn = new Node(z, s, -1, x);
            nodes.add(sn);
        }

    }


    public class Node{
        public int id;
        public int from;
        public int to;
        public ActionCallback edge;

        public static final int KIND_0 = 0;
        public static final int KIND_1 = 1;
        public static final int KIND_2 = 2;
        public static final int KIND_3 = 3;
        public static final int KIND_4 = 4;
        public static final int KIND_5 = 5;
        public static final int KIND_6 = 6;
        public static final int KIND_7 = 7;
        public static final int KIND_8 = 8;
        public static final int KIND_9 = 9;
        public static final int KIND_10 = 10;
        public static final int KIND_11 = 11;
        public static final int KIND_12 = 12;
        public static final int KIND_13 = 13;
        public static final int KIND_14 = 14;

        public Node(int iiid, int from1, int to1, ActionCallback x){
            id = iiid;
            from = from1;
            to = to1;
            edge = x;

        }
    }



}
