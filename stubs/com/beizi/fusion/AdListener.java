// Stand-in for the Beizi SDK's splash listener (the SDK is not rebuilt). Its names are the SDK's
// own: ЛИjɛㅼㅼКЗubiㆃo loaded, ㅼpsekʰ failed, yㆉucㅻㆃ shown, gdjɛㆅgazㆃ clicked,
// ЁvЙfvottνuㆃФ0 closed, ㅼㅽxpㅻɥɛ countdown tick.
package com.beizi.fusion;

public interface AdListener {
    void ЛИjɛㅼㅼКЗubiㆃo();

    void ㅼpsekʰ(int code);

    void yㆉucㅻㆃ();

    void gdjɛㆅgazㆃ();

    void ЁvЙfvottνuㆃФ0();

    void ㅼㅽxpㅻɥɛ(long millisLeft);
}
