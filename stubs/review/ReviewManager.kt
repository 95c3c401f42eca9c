// Stand-in for Play's in-app review manager (the Play review service is not here). MainActivity
// only holds it and hands it on; no member is called.
package review

interface ReviewManager
