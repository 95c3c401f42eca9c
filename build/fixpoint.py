#!/usr/bin/env python3
# usage: python3 build/fixpoint.py part [part...]  (from the project root)
# Tries every not-yet file of the given parts; keeps out the ones that fail, until the build compiles.
import re, subprocess, sys, os
parts = sys.argv[1:]
def read(p):
    return open(f'build/not-yet/{p}.txt').read().splitlines()
orig = {p: read(p) for p in parts}
cand = {p: [l for l in orig[p] if l.strip() and not l.startswith('#')] for p in parts}
header = {p: [l for l in orig[p] if l.startswith('#') or not l.strip()] for p in parts}
out = {p: set() for p in parts}
owner = {f: p for p in parts for f in cand[p]}
def write():
    for p in parts:
        # keep comment lines in place; files in `out` stay listed
        lines = []
        for l in orig[p]:
            if l.startswith('#') or not l.strip() or l in out[p]:
                lines.append(l)
        open(f'build/not-yet/{p}.txt', 'w').write('\n'.join(lines) + '\n')
for it in range(30):
    write()
    r = subprocess.run(['mvn', '-q', '-B', 'compile'], capture_output=True, text=True)
    log = r.stdout + r.stderr
    if r.returncode == 0:
        print('green after', it, 'rounds'); break
    bad = set()
    for m in re.finditer(r'(?:e: file://|\[ERROR\] )\S*?/target/src/([^:\s\[]+\.(?:kt|java))', log):
        bad.add(m.group(1))
    new = {f for f in bad if f in owner and f not in out[owner[f]]}
    print('round', it, 'errors in', len(bad), 'files; new out', len(new), flush=True)
    if not new:
        others = sorted(bad - set(owner))[:20]
        print('errors outside the candidate parts:', others)
        print(log[-3000:]); break
    for f in new: out[owner[f]].add(f)
for p in parts:
    print(p, 'brought in', len(cand[p]) - len(out[p]), 'of', len(cand[p]))
