// Stand-in for the Octopus SDK's splash listener (the SDK is not rebuilt). Its names are the SDK's
// own: ЛИjɛㅼㅼКЗubiㆃo loaded, ㅼpsekʰ failed, gdjɛㆅgazㆃ shown, yㆉucㅻㆃ clicked,
// ЁvЙfvottνuㆃФ0 closed, ㅼㅽxpㅻɥɛ countdown tick.
package com.octopus.group;

public interface AdListener {
    void ЛИjɛㅼㅼКЗubiㆃo();

    void ㅼpsekʰ(int code);

    void yㆉucㅻㆃ();

    void gdjɛㆅgazㆃ();

    void ЁvЙfvottνuㆃФ0();

    void ㅼㅽxpㅻɥɛ(long millisLeft);
}
